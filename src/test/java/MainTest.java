/*
 * Runs Main in its own JVM in a temporary folder and plays the referee's part through files. It
 * writes the opening moves, the opponent's last move and the player's turn file, then waits for
 * the answer in move_file. Finally it creates end_game and expects the process to exit.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class MainTest
{
    @Test
    public void playsOneTurnThenLeavesAtEndGame(@TempDir Path folder) throws Exception
    {
        // Run from the built classes, the player's name is that folder's name.
        Path classes = Path.of(Main.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        String name = classes.getFileName().toString();

        // The player is X; the fourth move, O's, sends it to board 4, where cells 0 and 8 are taken.
        Files.writeString(folder.resolve("first_four_moves"),
                name + " 4 0\nother 0 4\n" + name + " 4 8\nother 8 4\n");
        // Holds the opponent's line, so the wait below ends once the player overwrites it with its
        // own.
        Files.writeString(folder.resolve("move_file"), "other 8 4");
        Path turnFile = folder.resolve(name + ".go");
        Files.createFile(turnFile);

        String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
        // The working folder lets Main find the game files by relative path, and output goes to a
        // file so the child never blocks on an unread pipe.
        Process process = new ProcessBuilder(java, "-cp", classes.toString(), "Main")
                .directory(folder.toFile())
                .redirectErrorStream(true)
                .redirectOutput(folder.resolve("output").toFile())
                .start();

        try
        {
            Path moveFile = folder.resolve("move_file");
            long deadline = System.currentTimeMillis() + 15000;
            while (Files.readString(moveFile).startsWith("other") && System.currentTimeMillis() < deadline)
                Thread.sleep(50);

            String[] move = Files.readString(moveFile).strip().split("\\s+");
            assertEquals(name, move[0]);
            assertEquals("4", move[1]);
            int cell = Integer.parseInt(move[2]);
            assertTrue(cell > 0 && cell < 8, "cell " + cell + " of board 4 is taken");

            // Gives the player time to remove its turn file after writing the move.
            Thread.sleep(500);
            assertFalse(Files.exists(turnFile));

            Files.createFile(folder.resolve("end_game"));
            assertTrue(process.waitFor(15, TimeUnit.SECONDS));
        }
        finally
        {
            // Kills the child even when an assertion fails, so no JVM is left running.
            process.destroyForcibly();
        }
    }
}
