import java.util.List;

/**
 * Node has no uses in the code shown here.
 */
public class Node {
    public int noOfMoves;
    public boolean isMaxPlayer;
    public int score;
    public List<Node> children;
}
