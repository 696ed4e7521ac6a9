/*
 * Data holder for a game-tree node: move count, side, score and children.
 */
import java.util.List;

public class Node {
    public int noOfMoves;
    public boolean isMaxPlayer;
    public int score;
    public List<Node> children;
}
