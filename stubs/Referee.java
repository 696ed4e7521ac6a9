import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

/**
 * A plain stand-in for the referee program, which is not part of this project. It plays one game
 * between two players in the current folder through their files, and keeps the game with the
 * project's own GlobalBoard. Run it with the player's classes on the class path:
 * java -cp player.jar Referee.java NAME1 NAME2
 */
public class Referee
{
    private static final long TIME_LIMIT = 10000 + 1000; // Main's 10 seconds plus a margin

    public static void main(String[] args) throws Exception
    {
        String[] names = { args[0], args[1] };
        GameValue[] values = { GameValue.X, GameValue.O };

        for (String fileName : new String[] { "first_four_moves", "move_file", "end_game", names[0] + ".go", names[1] + ".go" })
            Files.deleteIfExists(Path.of(fileName));

        // Four random legal moves, written whole at once
        GlobalBoard board = new GlobalBoard();
        AIPlayer randomPlayer = new AIPlayer();
        randomPlayer.globalBoard = board;
        StringBuilder startingMoves = new StringBuilder();

        for (int i = 0; i < 4; i++)
        {
            randomPlayer.assignedValue = values[i % 2];
            GameMove move = randomPlayer.randomMove();
            board.makeMove(move);
            startingMoves.append(String.format("%s %d %d%n", names[i % 2], move.board, move.cell));
        }

        Path startingFile = Path.of("first_four_moves.tmp");
        Files.writeString(startingFile, startingMoves);
        Files.move(startingFile, Path.of("first_four_moves"), StandardCopyOption.ATOMIC_MOVE);
        System.out.print(startingMoves);

        String result = null;

        for (int turn = 0; result == null; turn = 1 - turn)
        {
            Path turnFile = Path.of(names[turn] + ".go");
            Files.createFile(turnFile);

            long deadline = System.currentTimeMillis() + TIME_LIMIT;
            int[] move;

            while ((move = readMove(names[turn])) == null && System.currentTimeMillis() < deadline)
                Thread.sleep(10);

            Files.deleteIfExists(turnFile);

            if (move == null)
            {
                result = names[turn] + " loses: no move within the time limit";
            }
            else if (!isLegal(randomPlayer.possibleMoves(board, true), move[0], move[1]))
            {
                result = String.format("%s loses: illegal move %d %d", names[turn], move[0], move[1]);
            }
            else
            {
                board.makeMove(new GameMove(values[turn], move[0], move[1]));
                System.out.printf("%s %d %d%n", names[turn], move[0], move[1]);

                if (board.checkWin() != GameValue.EMPTY)
                    result = names[turn] + " wins";
                else if (!board.checkPlayable())
                    result = "Draw";
            }
        }

        System.out.println(result);
        Files.createFile(Path.of("end_game"));
    }

    /**
     * The board and cell of a whole "NAME board cell" line of the given player in move_file, or
     * null while there is none.
     */
    private static int[] readMove(String name) throws IOException
    {
        try
        {
            String[] parts = Files.readString(Path.of("move_file")).strip().split("\\s+");

            if (parts.length == 3 && parts[0].equals(name))
                return new int[] { Integer.parseInt(parts[1]), Integer.parseInt(parts[2]) };
        }
        catch (NoSuchFileException e) { }

        return null;
    }

    private static boolean isLegal(GameMove[] legalMoves, int boardIndex, int cell)
    {
        for (GameMove legalMove : legalMoves)
            if (legalMove.board == boardIndex && legalMove.cell == cell)
                return true;

        return false;
    }
}
