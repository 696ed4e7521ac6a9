/**
 * A mark placed at a cell index on a board index, each 0 to 8. AIPlayer uses -1 in either index
 * while a move is still being chosen.
 */
public class GameMove
{
    public GameValue value; // Value of move
    public int board; // Board for move
    public int cell; // Cell for move

    public GameMove(GameValue value, int board, int cell)
    {
        this.value = value;
        this.board = board;
        this.cell = cell;
    }

    @Override
    public String toString()
    {
        String valueStr = "";
        switch (value)
        {
            case EMPTY:
                valueStr = "_";
                break;
            case X:
                valueStr = "X";
                break;
            case O:
                valueStr = "O";
                break;
        }

        return String.format("Value: %s Board: %d Cell: %d", valueStr, board, cell);
    }
}
