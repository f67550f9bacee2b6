/*
 * Drives the folder locker end to end through its Swing window, checking the dialogs it shows and
 * the renames it makes inside a temporary folder. A class-level setup starts the program once, so
 * every test shares one window and one text field. The press helper clicks a button on a separate
 * thread and polls until a dialog appears. The message and browse helpers then close that dialog
 * and join the clicking thread. Exit is tested in a child JVM because it ends the process.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LockTest {

	/**
	 * Locked folders carry this suffix: Lock appends it to the path, Unlock removes it, and browse
	 * leaves it out of the field.
	 */
	static final String SUFFIX = ".{645FF040-5081-101B-9F08-00AA002F954E}";

	/**
	 * Thread of the latest press; message and browse join it so the next step waits until the
	 * button's handler has returned.
	 */
	static Thread clicker;

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void start() {
		// Runs once per class, so text left in the field by one test can still be there in the
		// next.
		lock.main(new String[0]);
	}

	/** Run in a child JVM by the Exit test: starts the program and clicks Exit. */
	public static void main(String[] args) {
		lock.main(args);
		// Exit runs on this thread; if it ends the JVM with status 0, the parent test passes.
		find(lock.frame.getContentPane(), JButton.class, "Exit").doClick();
		System.exit(3); // reached only when Exit did not end the program
	}

	/** The first component of the type inside c, with the given text when text is not null. */
	static <T extends Component> T find(Container c, Class<T> type, String text) {
		for (Component k : c.getComponents()) {
			// The cast to AbstractButton happens only when text is given, so text lookups suit
			// buttons only.
			if (type.isInstance(k) && (text == null || text.equals(((AbstractButton) k).getText())))
				return type.cast(k);
			// Searches nested containers depth first and returns the first match in component
			// order.
			T t = k instanceof Container ? find((Container) k, type, text) : null;
			if (t != null)
				return t;
		}
		return null;
	}

	/** Clicks the window's button from another thread, as a user would, and returns the dialog it opens. */
	static JDialog press(String button) throws Exception {
		// The click runs off the test thread because it opens a modal dialog, which blocks its
		// caller until closed.
		clicker = new Thread(find(lock.frame.getContentPane(), JButton.class, button)::doClick);
		clicker.start();
		// Polls 200 times with 50 ms between tries, about 10 seconds, and returns the first
		// showing JDialog.
		for (int i = 0; i < 200; i++, Thread.sleep(50))
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing())
					return (JDialog) w;
		throw new AssertionError("no dialog opened by " + button);
	}

	/** Clicks the button, closes the message dialog it shows and returns its title and text. */
	static String message(String button) throws Exception {
		JDialog d = press(button);
		// Joins title and message, for example "Done: Folder locked successfully !".
		String shown = d.getTitle() + ": " + find(d, JOptionPane.class, null).getMessage();
		d.dispose();
		// Waits at most 10 seconds for the handler to finish after its dialog closes.
		clicker.join(10000);
		return shown;
	}

	/** Clicks Browse and selects the folder in its chooser, or cancels when folder is null; returns the field's text. */
	static String browse(File folder) throws Exception {
		JDialog d = press("Browse");
		JFileChooser fc = find(d, JFileChooser.class, null);
		JButton select = find(d, JButton.class, "Select");
		// The chooser is driven on the event thread; approving or cancelling closes the dialog.
		SwingUtilities.invokeAndWait(() -> {
			if (folder == null)
				fc.cancelSelection();
			else {
				fc.setSelectedFile(folder);
				fc.approveSelection();
			}
		});
		clicker.join(10000);
		assertNotNull(select);
		// Checked after selection: the chooser must accept folders only.
		assertEquals(JFileChooser.DIRECTORIES_ONLY, fc.getFileSelectionMode());
		return find(lock.frame.getContentPane(), JTextField.class, null).getText();
	}

	@Test
	public void startOpensCentredWindowWithBackgroundLogoFieldAndButtons() throws Exception {
		assertTrue(lock.frame.isShowing());
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		// A 420 by 350 window centred on a 1920 wide screen gives x = (1920 - 420) / 2 = 750.
		assertEquals((screen.width - 420) / 2, lock.frame.getX());
		assertEquals((screen.height - 350) / 2, lock.frame.getY());
		Container cp = lock.frame.getContentPane();
		ImageIcon logo = (ImageIcon) find(cp, JLabel.class, null).getIcon();
		assertEquals(409, logo.getIconWidth());
		BufferedImage shot = new BufferedImage(420, 350, BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(() -> cp.paint(shot.getGraphics()));
		// The painted pixel at y 320 must equal the background image's pixel at y 0.
		assertEquals(ImageIO.read(lock.class.getResource("background.jpg")).getRGB(10, 0), shot.getRGB(10, 320));
		assertNotNull(find(cp, JTextField.class, null));
		for (String button : new String[] {"Browse", "Lock", "Unlock", "About", "Exit"})
			assertNotNull(button, find(cp, JButton.class, button));
	}

	@Test
	public void browseFillsFieldWithChosenFolder() throws Exception {
		File folder = tmp.newFolder("a");
		assertEquals(folder.getPath(), browse(folder));
	}

	@Test
	public void browseShowsLockedFolderWithoutSuffixAndCancelEmptiesField() throws Exception {
		File plain = new File(tmp.getRoot(), "a");
		// Choosing a folder whose name ends in the suffix puts its path without the suffix in the
		// field.
		assertEquals(plain.getPath(), browse(tmp.newFolder("a" + SUFFIX)));
		assertEquals("", browse(null));
	}

	@Test
	public void lockRenamesFolderToPathPlusSuffix() throws Exception {
		File folder = tmp.newFolder("a");
		browse(folder);
		assertEquals("Done: Folder locked successfully !", message("Lock"));
		assertFalse(folder.exists());
		assertTrue(new File(folder.getPath() + SUFFIX).isDirectory());
	}

	@Test
	public void unlockRenamesLockedFolderBack() throws Exception {
		File folder = tmp.newFolder("a");
		File locked = new File(folder.getPath() + SUFFIX);
		browse(folder);
		// Locks by a direct rename, so Unlock only has to rename the folder back.
		assertTrue(folder.renameTo(locked));
		assertEquals("Done: Folder Unlocked successfully !", message("Unlock"));
		assertTrue(folder.isDirectory());
		assertFalse(locked.exists());
	}

	@Test
	public void lockAndUnlockWarnWhenNoFolderIsChosen() throws Exception {
		browse(null);
		assertEquals("Error: Please select a folder to lock first !", message("Lock"));
		assertEquals("Error: Please select a folder to unlock first !", message("Unlock"));
	}

	@Test
	public void lockAndUnlockWarnAndRenameNothingWhenRenameFails() throws Exception {
		File folder = tmp.newFolder("a");
		File locked = new File(folder.getPath() + SUFFIX);
		browse(folder);
		// No locked copy exists yet, so Unlock fails and leaves the folder unchanged.
		assertEquals("Error: Sorry ! The folder could not unlocked due to some error !", message("Unlock"));
		assertTrue(folder.isDirectory());
		assertTrue(folder.renameTo(locked));
		assertEquals("Error: Sorry ! The folder could not locked due to some error !", message("Lock"));
		assertTrue(locked.isDirectory());
	}

	@Test
	public void aboutShowsAboutMessage() throws Exception {
		String text = message("About");
		assertTrue(text.startsWith("Message: About Folder Locker :\n"));
		assertTrue(text.endsWith("Website: www.janedoe.example"));
	}

	@Test
	public void exitEndsProgramWithStatusZero() throws Exception {
		// Starts a fresh JVM on the same classpath, running LockTest.main.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), "LockTest").inheritIO().start();
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		// Status 3 would mean the Exit click returned without ending the program.
		assertEquals(0, p.exitValue());
	}
}
