/*
 * Drives the plugin end to end: each test writes config.yml under target/test-plugins, runs
 * StubServer on scripted console lines, then compares the console text, or the config left on
 * disk, with fixed text. Since run rewrites the file first, each test starts from the config text
 * it passes, not from an earlier save.
 */
package org.daltedex.main;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.plugin.java.StubServer;
import org.junit.Test;

public class EVYieldinatorTest {
	private Path config = new File("target/test-plugins/EVYieldinator/config.yml").toPath();

	/**
	 * The test's own class loader supplies plugin.yml and the main class, so the plugin comes from
	 * the test classpath rather than from a jar.
	 */
	private String run(String values, String input) throws Exception {
		Files.createDirectories(this.config.getParent());
		Files.write(this.config, values.getBytes());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		StubServer.run(this.getClass().getClassLoader(), new File("target/test-plugins"), new ByteArrayInputStream(input.getBytes()), new PrintStream(out));
		return out.toString();
	}

	@Test
	public void startWritesDefaultConfig() throws Exception {
		// Only stop is sent, so the file read back is what enable and disable left after starting
		// from an empty config.
		this.run("", "stop\n");
		assertEquals("# EVYieldinator - Perfect for Pixelmon\n# Author: example author\nevyieldinator:\n  enabled: true\n  pixelonly: true\n", new String(Files.readAllBytes(this.config)));
	}

	@Test
	public void yieldByFullNameAndPrefix() throws Exception {
		assertEquals("Bulbasaur has 1 total EV yields: SpAtk(1).\nCharmander has 1 total EV yields: Speed(1).\n", this.run("", "yield bulbasaur\n/yield char\n"));
	}

	@Test
	public void missingOrUnknownNameShowsUsage() throws Exception {
		assertEquals("Not enough arguments!\n/yield <pokemon>\nNo pixelmon exists by that name.\n/yield <pokemon>\n", this.run("", "yield\nyield missingno\n"));
	}

	@Test
	public void disabledCommandShowsOnlyUsage() throws Exception {
		assertEquals("/yield <pokemon>\n", this.run("evyieldinator:\n  enabled: false\n", "yield bulbasaur\n"));
	}

	@Test
	public void pixelonlyFalseReachesAllPokemon() throws Exception {
		// Same name across two runs: with pixelonly false in the second config the name is
		// accepted, and the not-found wording changes.
		assertEquals("No pixelmon exists by that name.\n/yield <pokemon>\n", this.run("", "yield mewtwo\n"));
		assertEquals("Mewtwo has 3 total EV yields: SpAtk(3).\nPorygon has 1 total EV yields: SpAtk(1).\nNo pokemon exists by that name.\n/yield <pokemon>\n", this.run("evyieldinator:\n  pixelonly: false\n", "yield mewtwo\nyield porygon\nyield missingno\n"));
	}
}
