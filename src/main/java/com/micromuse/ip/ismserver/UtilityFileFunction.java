package com.micromuse.ip.ismserver;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.stream.Stream;

/**
 * Reads, writes and moves files.
 */
public class UtilityFileFunction
{
	/**
	 * Returns the lines of a text file, or null when it cannot be read.
	 */
	public static ArrayList GetFile(String fileName)
	{
		try
		{
			return new ArrayList(Files.readAllLines(new File(fileName).toPath(), StandardCharsets.UTF_8));
		}
		catch (IOException ioe)
		{
			UtilityErrorlog.setCurrentMessage("File " + fileName + " could not be read.");
			return null;
		}
	}

	/**
	 * Writes the lines to a file, replacing what it held. Returns true on success.
	 */
	public static boolean PutFile(ArrayList lines, String fileName)
	{
		try
		{
			Files.write(new File(fileName).toPath(), lines, StandardCharsets.UTF_8);
			return true;
		}
		catch (IOException ioe)
		{
			UtilityErrorlog.setCurrentMessage("File " + fileName + " could not be written.");
			return false;
		}
	}

	/**
	 * Moves a file or a folder to a new path, replacing the file or folder (with all it holds) that
	 * stands there. Returns true on success.
	 */
	public static boolean MoveFileOrDir(String oldName, String newName)
	{
		Path target = new File(newName).toPath();

		try
		{
			if (new File(oldName).exists() && Files.exists(target))
			{
				try (Stream<Path> paths = Files.walk(target))
				{
					paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
				}
			}

			Files.move(new File(oldName).toPath(), target);
			return true;
		}
		catch (IOException ioe)
		{
			UtilityErrorlog.setCurrentMessage(oldName + " could not be moved to " + newName + ".");
			return false;
		}
	}
}
