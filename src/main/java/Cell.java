/**
 * One square holding a mark; it is playable only while EMPTY, and Board extends it so a whole
 * board fits a grid slot.
 */
public class Cell
{
    public GameValue value;

    public Cell()
    {
        this.value = GameValue.EMPTY;
    }

    public Cell(Cell copy)
    {
        this();
        value = copy.value;
    }

    @Override
    public String toString()
    {
        switch (value)
        {
            case EMPTY -> { return "_"; }
            case X -> { return "X"; }
            case O -> { return "O"; }
            default -> { return ""; }
        }
    }

    public boolean checkPlayable()
    {
        return value == GameValue.EMPTY;
    }
}
