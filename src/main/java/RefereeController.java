/*
 * Exchanges moves with an outside referee through files in the working directory. A
 * "<programName>.go" file signals this player's turn, and end_game ends the game. first_four_moves
 * holds the opening moves and decides the marks, and move_file holds the last move as "name board
 * cell". Read failures yield null so the caller can retry on a later loop.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class RefereeController
{
    private static final String LAST_MOVE_FILENAME = "move_file";
    private static final String STARTING_MOVES_FILENAME = "first_four_moves";
    private static final String ENDING_GAME_FILENAME = "end_game";

    private static final int STARTING_MOVE_COUNT = 4;

    /**
     * Label used to tell our moves from the opponent's and to name the turn file.
     */
    String programName;

    public AIPlayer player;

    public RefereeController(String programName)
    {
        this.programName = programName;
    }

    public void writeMove(GameMove move)
    {
        try
        {
            // Written as "name board cell", the same layout readMove parses.
            String moveString = String.format("%s %d %d",
                    programName,
                    move.board,
                    move.cell);

            writeFile(LAST_MOVE_FILENAME, moveString);
        }
        catch (IOException e) { throw new RuntimeException(e); }
    }

    public GameMove readLastMove()
    {
        try
        {
            String[] moveStrings = readFile(LAST_MOVE_FILENAME);

            // An empty file or a read error gives null, so no move is applied.
            if (moveStrings.length > 0)
                return readMove(moveStrings[0]);
        }
        catch (IOException e) { }

        return null;
    }

    /**
     * player must be set first. The file needs at least four lines, since fewer throw an uncaught
     * ArrayIndexOutOfBoundsException.
     */
    public GameMove[] readStartingMoves()
    {
        try
        {
            String[] moveStrings = readFile(STARTING_MOVES_FILENAME);

            // Whoever is named on the first line plays X. If programName is "bot" and the line is
            // "bot 4 2", this player is X, otherwise O. The marks are set before readMove, which
            // depends on them.
            player.assignedValue = (moveStrings[0].split("\\s+")[0].strip()).equals(programName) ? GameValue.X : GameValue.O;
            player.opponentValue = player.assignedValue == GameValue.X ? GameValue.O : GameValue.X;

            GameMove[] moves = new GameMove[STARTING_MOVE_COUNT];

            for (int i = 0; i < STARTING_MOVE_COUNT; i++)
                moves[i] = readMove(moveStrings[i]);

            return moves;
        }
        catch (IOException e) { }

        return null;
    }

    /**
     * Lines split on whitespace into label, board and cell. "bot 4 2" read by "bot" gives our mark
     * on board 4, cell 2, and any other label gives the opposite mark.
     */
    private GameMove readMove(String moveString)
    {
        String[] splitMove = moveString.split("\\s+");

        String label = splitMove[0].strip();
        int board = Integer.parseInt(splitMove[1].strip());
        int cell = Integer.parseInt(splitMove[2].strip());

        GameValue value;
        if (label.equals(programName))
            value = player.assignedValue;
        else
            value = player.assignedValue == GameValue.X ? GameValue.O : GameValue.X;

        return new GameMove(value, board, cell);
    }

    private String[] readFile(String fileName) throws IOException
    {
        BufferedReader reader = new BufferedReader(new FileReader(fileName));
        String[] lines = reader.lines().toArray(String[]::new);
        reader.close();

        return lines;
    }

    private void writeFile(String fileName, String text) throws IOException
    {
        // FileWriter replaces any existing contents.
        BufferedWriter writer = new BufferedWriter(new FileWriter(fileName));
        writer.write(text);
        writer.close();
    }

    public boolean gameIsOver()
    {
        return  fileExists(ENDING_GAME_FILENAME);
    }

    public boolean isPlayerTurn()
    {
        // The referee's turn signal is a file named "<programName>.go".
        return  fileExists(String.format("%s.go", programName));
    }

    public void deleteTurnFile()
    {
        File file = new File(String.format("%s.go", programName));
        if (file.isFile())
            file.delete();
    }

    private boolean fileExists(String fileName)
    {
        File file = new File(fileName);
        return file.isFile();
    }
}
