/**
 * The mark a cell can hold: none, X or O.
 */
public enum GameValue
{
    EMPTY,
    X,
    O
}
