/*
 * The top-level grid whose nine cells are Boards. makeMove plays on a local board, copies a local
 * win onto the global grid, and sets the board that the next move must use.
 */
import java.util.function.IntPredicate;
import java.util.stream.IntStream;

public class GlobalBoard extends Board
{
    /**
     * -1 lets the next move use any playable board.
     */
    public int activeBoard;

    public GlobalBoard()
    {
        super();
        activeBoard = -1;
    }

    public GlobalBoard(GlobalBoard copy)
    {
        super(copy);

        activeBoard = copy.activeBoard;
        // The Board copy left plain Cells, so each slot is replaced by a Board copy, letting
        // minimax change a copy without touching the original.
        for (int i = 0; i < cells.length; i++)
            cells[i] = new Board((Board)copy.cells[i]);
    }

    @Override
    public Cell createCell()
    {
        return new Board();
    }

    public Board getBoard(int board)
    {
        return (Board)getCell(board);
    }

    public Cell[] getBoards(IntPredicate filter)
    {
        return IntStream.range(0, cells.length).filter(filter).mapToObj(index -> cells[index]).toArray(Board[]::new);
    }

    public void makeMove(GameMove move)
    {
        // Make move on the Local Board
        Board board = getBoard(move.board);
        // This returns the local board's winner, or EMPTY if none.
        GameValue value = board.makeAndCheck(move.value, move.cell);

        // Apply winning value to Global Board
        if (value != GameValue.EMPTY)
            makeAndCheck(value, move.board);

        // Set active board
        activeBoard = move.cell;

        // Reset active board to any board if not playable
        Board newBoard = getBoard(activeBoard);
        // A won or full target board gives the next player a free choice.
        if (!newBoard.checkPlayable())
            activeBoard = -1;
    }

    public void printBoard()
    {
        System.out.printf(this.toString());
    }
}
