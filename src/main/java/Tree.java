/**
 * Tree has no uses in the code shown here.
 */
public class Tree
{
    public Node root;

    public Tree()
    {
        root = new Node();
    }
}
