/*
 * Runs the program in its own JVM, with user.home pointed at a temporary folder so that the config
 * folder, profiles and archives stay inside it. Most tests check standard output, which carries
 * the log lines when no window is shown; two tests call Settings, Lists and Externals in process
 * instead. The archive tests need a 7z command on the path, and the update property is the
 * relative file URL stubs/update.properties.
 */
package J7Z;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class J7ZTest
{
    @Rule
    public TemporaryFolder tfHome = new TemporaryFolder();

    // Runs the program in its own JVM, as a user would, and returns its standard output
    private String run(String... saArgs) throws Exception
    {
        // The child reuses this test's class path and reads its update information from
        // stubs/update.properties.
        List<String> lCommand = new ArrayList<String>(Arrays.asList("java", "-Duser.home=" + tfHome.getRoot(),
                "-DJ7Z.update=file:stubs/update.properties", "-cp", System.getProperty("java.class.path"), "J7Z.J7Z"));
        lCommand.addAll(Arrays.asList(saArgs));
        Process pJ7Z = new ProcessBuilder(lCommand).redirectOutput(file("out")).redirectError(file("err")).start();
        // The run must end within 60 seconds and exit with status 0.
        assertTrue(pJ7Z.waitFor(60, TimeUnit.SECONDS) && pJ7Z.exitValue() == 0);
        return read("out");
    }

    private File file(String sName)
    {
        return new File(tfHome.getRoot(), sName);
    }

    private String read(String sName) throws Exception
    {
        return new String(Files.readAllBytes(file(sName).toPath()), "UTF-8");
    }

    private String write(String sName, String sText) throws Exception
    {
        file(sName).getParentFile().mkdirs();
        return Files.write(file(sName).toPath(), sText.getBytes("UTF-8")).toString();
    }

    @Test
    public void helpPrintsPlainUsage() throws Exception
    {
        // Help goes to standard error, so standard output stays empty, and the absence of "<"
        // shows the HTML was stripped.
        assertEquals("", run("h"));
        assertTrue(read("err").contains("Usage: java -jar J7Z.jar"));
        assertFalse(read("err").contains("<"));
    }

    @Test
    public void argumentRules()
    {
        // Mode letters are combined, and the tests expect the last operation letter to win: "te"
        // gives extract (2) and "tecahu" gives create (1), with quotes removed from values.
        Settings.getVariables(new String[] { "t" });
        assertEquals(3, Settings.Operations.iActive);
        assertFalse(Settings.Inits.bInvisible);
        Settings.getVariables(new String[] { "te", "-p", "\"Fast\"" });
        assertEquals(2, Settings.Operations.iActive);
        assertEquals("Fast", Settings.Inits.Extract.sProfile);
        assertEquals(null, Settings.Inits.Create.sProfile);
        Settings.getVariables(new String[] { "tecahu", "-p", "Zip", "-l", "\"my.txt\"", "\"my file\"" });
        assertEquals(1, Settings.Operations.iActive);
        assertEquals("Zip", Settings.Inits.Create.sProfile);
        assertEquals("my.txt", Settings.Inits.Create.sList);
        assertEquals(Arrays.asList("my file"), Settings.Inits.lFiles);
        assertTrue(Settings.Inits.bAutomatic && Settings.Inits.bInvisible && Settings.Inits.bUsage && !Settings.Inits.bUpdate);
    }

    @Test
    public void createTestExtractAutomatically() throws Exception
    {
        String sOne = write("in/one", "first");
        // Log lines reach standard output because automatic mode hides the window, so "Done" is
        // the last line printed.
        assertTrue(run("cau", sOne, write("in/two", "second")).endsWith("Done\n"));
        // The source file is deleted because extraction writes into a folder with that same path,
        // in/one.
        file("in/one").delete();
        assertTrue(run("tau", sOne + ".7z").endsWith("Done\n"));
        assertTrue(run("eau", sOne + ".7z").endsWith("Done\n"));
        assertEquals("first" + "second", read("in/one/one") + read("in/one/two"));
        // 7z exits with code 2 for a file that is not an archive.
        assertTrue(run("tau", write("bad.7z", "no archive")).contains("Failed (code 2)"));
    }

    @Test
    public void profilesAndLists() throws Exception
    {
        String sOne = write("in/one", "first");
        assertTrue(run("cau", "-p", "Missing", sOne).contains("Profile Missing does not exist"));
        assertFalse(file("in/one.7z").exists());
        // The comment and blank lines are skipped, leaving the single switch -tzip, and zip data
        // begins with "PK".
        write(".J7Z/Profiles/Zip.txt", "# zip\n\n-tzip\n");
        run("cau", "-p", "Zip", "-l", write("in/mine.txt", "# files\n\"" + sOne + "\"\n"));
        assertTrue(read("in/mine.7z").startsWith("PK"));
    }

    @Test
    public void updateCheck() throws Exception
    {
        // Without "u" the update check runs and reports the version from stubs/update.properties;
        // with "u" and no operation, nothing is printed.
        assertTrue(run("a").contains("Version 1.1 is available"));
        assertEquals("", run("au"));
    }

    @Test
    public void listsAndExternals() throws Exception
    {
        // user.home must be set before getVariables, which builds the config folder path from it.
        System.setProperty("user.home", tfHome.getRoot().getPath());
        Settings.getVariables(new String[0]);
        Settings.initSettings();
        Lists.Info oLI = new Lists.Info();
        oLI.sPath = file("saved.txt").getPath();
        Settings.Inits.lFiles.clear();
        // With an empty list, saving returns false.
        assertFalse(Lists.saveList(oLI));
        Settings.Inits.lFiles.addAll(Arrays.asList("a", "\"b c\""));
        assertTrue(Lists.saveList(oLI));
        assertTrue(Lists.loadList(oLI));
        assertEquals("saved", oLI.sName);
        // A quoted entry is saved and then loaded back without its quotes.
        assertEquals(Arrays.asList("a", "b c"), Settings.Inits.lFiles);
        oLI.sPath = write("empty.txt", "# nothing\n\n");
        assertFalse(Lists.loadList(oLI));
        oLI.sPath = "missing.txt";
        assertFalse(Lists.loadList(oLI));

        Externals.Info oEI = new Externals.Info();
        oEI.sPath = write("rar.txt", "rar");
        assertTrue(Externals.resetExternal(oEI));
        assertEquals("rar", read(".J7Z/Externals/rar.txt"));
        oEI.sPath = "missing.txt";
        assertFalse(Externals.resetExternal(oEI));
    }
}
