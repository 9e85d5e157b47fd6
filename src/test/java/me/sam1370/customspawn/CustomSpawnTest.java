/*
 * Runs the plugin end to end through Server.main, feeding console lines on System.in and comparing
 * the whole printed transcript. Each test starts with no data.yml or config.yml, but files written
 * during a test persist across its runs, so a second run still sees the spawn the first one set.
 */
package me.sam1370.customspawn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Test;

public class CustomSpawnTest {
	private static final File CONFIG = new File("plugins/CustomSpawn/config.yml");

	@Before
	public void clean() {
		new File("plugins/CustomSpawn/data.yml").delete();
		CONFIG.delete();
	}

	// Starts the stand-in server, types the lines on its console, returns what it printed (§ as ~).
	private static String run(String... lines) throws Exception {
		PrintStream stdout = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Once these lines are read, the Scanner in Server.main finds no next line and main
		// returns.
		System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes()));
		System.setOut(new PrintStream(out, true, "UTF-8"));
		// main never reads its arguments, so null is passed.
		Server.main(null);
		System.setOut(stdout);
		return out.toString("UTF-8").replace('\u00a7', '~');
	}

	@Test
	public void setSpawnThenSpawnAndJoin() throws Exception {
		assertEquals("Al -> end 1.0 2.0 3.0 4.0 5.0\n[Al] ~aSpawn set.\nAl -> w 0.0 0.0 0.0 0.0 0.0\nAl -> end 1.0 2.0 3.0 4.0 5.0\n"
				+ "[Al] ~aAt the spawn.\n", run("join Al customspawn.setspawn customspawn.spawn", "Al end 1 2 3 4 5", "Al /setspawn", "Al w 0 0 0 0 0", "Al /spawn"));
		// A fresh server still sends Bo, who joins with no permission nodes, to the spawn saved by
		// the previous run.
		assertEquals("Bo -> end 1.0 2.0 3.0 4.0 5.0\n", run("join Bo"));
	}

	@Test
	public void lastBed() throws Exception {
		assertEquals("[Al] ~cNo bed.\nAl -> w 5.0 5.0 5.0 0.0 0.0\nAl -> world 0.0 64.0 0.0 0.0 0.0\n[Al] ~aAt your bed.\n",
				run("join Al customspawn.lastbed", "Al /lastbed", "Al sleep", "Al w 5 5 5 0 0", "Al /lastbed"));
	}

	@Test
	public void refusals() throws Exception {
		CONFIG.getParentFile().mkdirs();
		// With spawnPermission set to my.spawn, Cy's customspawn.spawn no longer suffices; Di
		// passes the check, but no spawn is set, so &eNone prints as ~eNone.
		Files.writeString(CONFIG.toPath(), "spawnPermission: my.spawn\nonSpawnNotSet: '&eNone'\n");
		assertEquals("~cOnly players can /setspawn.\n~cOnly players can /spawn.\n~cNo bed.\n[Cy] ~cYou may not /setspawn.\n"
				+ "[Cy] ~cYou may not /spawn.\n[Cy] ~cYou may not /lastbed.\n[Di] ~eNone\n",
				run("/setspawn", "/spawn", "/lastbed", "join Cy customspawn.spawn", "Cy /setspawn", "Cy /spawn", "Cy /lastbed", "join Di my.spawn", "Di /spawn"));
		String config = Files.readString(CONFIG.toPath());
		// The saved config keeps the written value and gains the bundled default onBedTp key.
		assertTrue(config.contains("my.spawn") && config.contains("onBedTp"));
	}
}
