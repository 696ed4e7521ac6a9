/*
 * A three-by-three grid that is itself a Cell, so a grid of boards can hold boards in its slots.
 * The inherited value becomes the winner once decided. makeAndCheck places a mark and checks only
 * lines through that cell, while checkWin scans every line. checkPlayable recomputes and caches
 * the playable flag.
 */
import java.util.function.IntPredicate;
import java.util.stream.IntStream;

public class Board extends Cell implements Cloneable
{
    public static final int BOARD_SIZE = 3;

    public Cell[] cells;
    /**
     * Cached openness; checkPlayable rewrites it and a win through makeAndCheck clears it.
     */
    public boolean playable;

    public Board()
    {
        cells = new Cell[BOARD_SIZE * BOARD_SIZE];
        playable = true;

        for (int i = 0; i < cells.length; i++)
        {
            cells[i] = createCell();
        }
    }

    public Board(Board copy)
    {
        super(copy);

        playable = copy.playable;

        cells = new Cell[BOARD_SIZE * BOARD_SIZE];
        for (int i = 0; i < cells.length; i++)
            cells[i] = new Cell(copy.cells[i]);
    }

    public Cell createCell()
    {
        return new Cell();
    }

    public Cell getCell(int cell)
    {
        return cells[cell];
    }

    public Cell[] getCells(IntPredicate filter)
    {
        return IntStream.range(0, cells.length).filter(filter).mapToObj(index -> cells[index]).toArray(Cell[]::new);
    }

    public void setCell(int index, Cell cell)
    {
        cells[index] = cell;
    }

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder("[ ");

        for (Cell cell : cells)
            builder.append(cell.toString()).append(" ");

        builder.append("]" + playable + "\n");

        return builder.toString();
    }

    /**
     * No legality check is made here; a win sets this board's value and closes it.
     */
    public GameValue makeAndCheck(GameValue moveValue, int cell)
    {
        cells[cell].value = moveValue;

        GameValue winner = checkCellWin(cell);

        if (winner != GameValue.EMPTY)
        {
            playable = false;
            value = moveValue;
        }

        return winner;
    }

    @Override
    public boolean checkPlayable()
    {
        if (!playable)
            return false;

        // A won board is closed even if empty cells remain.
        if (value != GameValue.EMPTY)
        {
            playable = false;
            return false;
        }

        // The board is assumed closed until a child reports playable; for Board children this call
        // also refreshes their own flags.
        playable = false;

        for (int i = 0; i < cells.length; i++)
        {
            if (cells[i].checkPlayable())
            {
                playable = true;
                break;
            }
        }

        return playable;
    }

    /**
     * If the board already has a winner, that winner is returned unchanged.
     */
    public GameValue checkCellWin(int cell)
    {
        if (value != GameValue.EMPTY)
            return value;

        GameValue cellValue = getCell(cell).value;

        // Check Column
        int c = cell % BOARD_SIZE;
        if (column(c))
            return cellValue;

        // Check Row
        int r = (cell / BOARD_SIZE) * BOARD_SIZE;
        if (row(r))
            return cellValue;

        // Check Diagonal
        if ((BOARD_SIZE + 1) * (cell / BOARD_SIZE) == cell &&
                diagonal(0, 1))
            return cellValue;

        // Check Inverse Diagonal
        if ((BOARD_SIZE - 1) * ((cell / BOARD_SIZE) + 1) == cell &&
                diagonal(BOARD_SIZE - 1, -1))
            return cellValue;

        // The diagonal tests above only apply when the cell lies on them: cells 0, 4 and 8, or 2,
        // 4 and 6; the centre is checked on both.
        return GameValue.EMPTY;
    }

    public GameValue checkWin()
    {
        if (value != GameValue.EMPTY)
            return value;

        // Check columns
        for (int i = 0; i < BOARD_SIZE; i++)
            if (column(i))
                return cells[i].value;

        // Check rows
        for (int i = 0; i < BOARD_SIZE * BOARD_SIZE; i += BOARD_SIZE)
            if (row(i))
                return cells[i].value;

        // Check diagonal
        if (diagonal(0, 1))
            return cells[0].value;

        // The inverse diagonal starts at index 2 and steps by 2.
        if (diagonal(BOARD_SIZE - 1, -1))
            return cells[BOARD_SIZE - 1].value;

        return GameValue.EMPTY;
    }

    /**
     * column is a top-row index (0 to 2); an empty top cell means no win.
     */
    public boolean column(int column)
    {
        GameValue value = cells[column].value;

        if (value == GameValue.EMPTY)
            return false;

        for (int i = column + BOARD_SIZE; i < BOARD_SIZE * BOARD_SIZE; i += BOARD_SIZE)
            if (value != cells[i].value)
                return false;

        return true;
    }

    /**
     * row is the row's start index (0, 3, 6), not a row number.
     */
    public boolean row(int row)
    {
        GameValue value = cells[row].value;

        if (value == GameValue.EMPTY)
            return false;

        for (int i = row + 1; i < row + BOARD_SIZE; i++)
            if (value != cells[i].value)
                return false;

        return true;
    }

    /**
     * Steps by BOARD_SIZE + dir: (0, 1) walks 0, 4, 8 and (2, -1) walks 2, 4, 6.
     */
    public boolean diagonal(int start, int dir)
    {
        GameValue value = cells[start].value;

        if (value == GameValue.EMPTY)
            return false;

        for (int i = 0; i < BOARD_SIZE; i++)
        {
            int index = start + i * (BOARD_SIZE + dir);

            if (value != cells[index].value)
                return false;
        }

        return true;
    }
}
