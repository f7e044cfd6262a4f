import org.junit.After;
import org.junit.Before;

/**
 * A test that runs the programs on its own scratch install, made anew for each test.
 */
public abstract class InstallTest
{
	protected Install fInstall;

	@Before
	public void createInstall() throws Exception
	{
		fInstall = new Install();
	}

	@After
	public void deleteInstall() throws Exception
	{
		fInstall.delete();
	}
}
