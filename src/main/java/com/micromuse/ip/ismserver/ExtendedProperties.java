package com.micromuse.ip.ismserver;

import java.util.Properties;

/**
 * The settings of the server, read from its props file with load(InputStream).
 */
public class ExtendedProperties extends Properties
{
}
