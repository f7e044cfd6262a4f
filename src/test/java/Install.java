import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

/**
 * A scratch copy of the install tree (src/main/nchome), and the programs run on
 * it as a user runs them: each command in its own JVM.
 */
public class Install
{
	static final Path kBase = Paths.get(System.getProperty("user.dir"));

	final Path fHome;

	Install() throws IOException
	{
		fHome = Files.createTempDirectory("nchome").toRealPath();
		Path source = kBase.resolve("src/main/nchome");
		try (Stream<Path> paths = Files.walk(source))
		{
			for (Path p : (Iterable<Path>) paths::iterator)
			{
				Path target = fHome.resolve(source.relativize(p).toString());
				if (Files.isDirectory(p))
				{
					Files.createDirectories(target);
				}
				else if (!p.endsWith(".keep"))
				{
					Files.copy(p, target);
				}
			}
		}
		write("ism/ismserver/ismserver.props", read("ism/ismserver/ismserver.props").replaceAll("(?m)^nchome=.*$", "nchome=" + fHome));
	}

	private static Install fShared = null;

	/**
	 * One install for the tests that call the program's classes in the test's own JVM, whose
	 * settings load once.
	 */
	static synchronized Install shared() throws IOException
	{
		if (fShared == null)
		{
			fShared = new Install();
			System.setProperty("propsfile", fShared.props());
			CommandLine.setProperties();
		}
		return fShared;
	}

	Path path(String relative)
	{
		return fHome.resolve(relative);
	}

	String read(String relative) throws IOException
	{
		return new String(Files.readAllBytes(path(relative)), StandardCharsets.UTF_8);
	}

	void write(String relative, String text) throws IOException
	{
		Files.createDirectories(path(relative).getParent());
		Files.write(path(relative), text.getBytes(StandardCharsets.UTF_8));
	}

	String props()
	{
		return path("ism/ismserver/ismserver.props").toString();
	}

	/**
	 * Runs a java class of the build with -Dpropsfile=<props> and the arguments, with input on
	 * standard input; returns the exit code and what it printed.
	 */
	static Result java(String props, String input, String mainClass, String... args) throws Exception
	{
		List<String> command = new ArrayList<>(Arrays.asList(
			Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-XX:TieredStopAtLevel=1",
			"-cp", kBase.resolve("target/classes").toString(), "-Dpropsfile=" + props, mainClass));
		command.addAll(Arrays.asList(args));
		return start(new ProcessBuilder(command), input);
	}

	static Result start(ProcessBuilder builder, String input) throws Exception
	{
		Process process = builder.redirectErrorStream(true).start();
		process.getOutputStream().write(input.getBytes(StandardCharsets.UTF_8));
		process.getOutputStream().close();
		String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		return new Result(process.waitFor(), out);
	}

	/**
	 * A batch command on this install.
	 */
	Result run(String... args) throws Exception
	{
		return java(props(), "", "CommandLine", args);
	}

	/**
	 * A batch command that must succeed; returns its output.
	 */
	String ok(String... args) throws Exception
	{
		Result r = run(args);
		assertEquals(r.fOut, 0, r.fExit);
		return r.fOut;
	}

	/**
	 * A batch command that must fail; returns its output.
	 */
	String fails(String... args) throws Exception
	{
		Result r = run(args);
		assertEquals(r.fOut, 1, r.fExit);
		return r.fOut;
	}

	/**
	 * IsmAdmin on this install, answered with the lines given.
	 */
	Result admin(String... lines) throws Exception
	{
		return java(props(), String.join("\n", lines) + "\n", "IsmAdmin");
	}

	void delete() throws IOException
	{
		try (Stream<Path> paths = Files.walk(fHome))
		{
			paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
		}
	}

	static class Result
	{
		final int fExit;

		final String fOut;

		Result(int exit, String out)
		{
			fExit = exit;
			fOut = out;
		}
	}
}
