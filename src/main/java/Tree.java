/**
 * Holds a game tree rooted at one empty Node.
 */
public class Tree
{
    public Node root;

    public Tree()
    {
        root = new Node();
    }
}
