/*
 * Builds a fixed-size Swing window that locks and unlocks a folder by renaming it. Browse puts a
 * chosen directory into a read-only text field, stripping the lock suffix if present, so the field
 * holds the plain path, or nothing after a cancelled dialog. Lock renames that path to path plus
 * suffix, and Unlock renames path plus suffix back to path. Both read only the field, so Browse
 * must come first, and each reports the boolean from File.renameTo in a dialog. The static frame
 * is shared by the listeners as dialog parent and for disposal on Exit.
 */
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

class lock {

	/**
	 * Static so the anonymous listeners in main can use it as the chooser's parent and dispose it
	 * on Exit.
	 */
	static JFrame frame = new JFrame(".:: FOLDER LOCKER ::.  Developed By: Jane Doe");

	/**
	 * Builds every component, wires the listeners, and shows the frame last so it appears fully
	 * laid out.
	 */
	public static void main(String[] args) {
		// Load the background image resource
		final Image image = new ImageIcon(lock.class.getResource("background.jpg")).getImage();

		// Create and set up the content pane.
		Dimension dim = frame.getToolkit().getScreenSize();
		JPanel p = new JPanel() {
			{
				// Absolute positioning: each child below is placed with setBounds, so coordinates
				// must fit the 420 by 350 frame.
				setLayout(null);
				setOpaque(false); // we don't paint all our pixels
			}

			protected void paintComponent(Graphics g) {
				int w = getWidth();
				int h = getHeight();
				int iw = image.getWidth(this);
				int ih = image.getHeight(this);
				// tile the background image over the whole panel
				for (int x = 0; x < w; x += iw) {
					for (int y = 0; y < h; y += ih) {
						// Example: a 420-wide panel with a 200-wide image draws copies at x = 0,
						// 200 and 400, the last one clipped.
						g.drawImage(image, x, y, this);
					}
				}
				// Called after tiling; because the panel is not opaque the superclass does not
				// fill the background, so the tiles stay visible.
				super.paintComponent(g);
			}
		};
		frame.setContentPane(p);

		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setResizable(false);
		int width = 420, height = 350;
		// Centres the frame, e.g. a 1920 by 1080 screen gives x = (1920 - 420) / 2 = 750 and y =
		// (1080 - 350) / 2 = 365.
		frame.setBounds((dim.width - width) / 2, (dim.height - height) / 2, width, height);
		Container cp = frame.getContentPane();

		//Add Logo to the frame
		JLabel logo = new JLabel(new ImageIcon(lock.class.getResource("logo.jpg")));
		logo.setBounds(0, 0, 409, 90);
		cp.add(logo);

		final JTextField txt = new JTextField(500);
		txt.setBounds(33, 100, 235, 38);
		txt.setFont(new Font("Arial", Font.BOLD, 16));
		// Not editable, so the path can only be set by the Browse dialog.
		txt.setEditable(false);
		cp.add(txt);

		JButton browse = new JButton("Browse");
		browse.setBounds(275, 100, 100, 38);
		browse.setFont(new Font("Verdana", Font.BOLD, 14));
		cp.add(browse);

		JButton lock = new JButton("Lock");
		lock.setBounds(80, 180, 120, 38);
		lock.setFont(new Font("Verdana", Font.BOLD, 18));
		cp.add(lock);

		JButton unlock = new JButton("Unlock");
		unlock.setBounds(220, 180, 120, 38);
		unlock.setFont(new Font("Verdana", Font.BOLD, 18));
		cp.add(unlock);

		JButton about = new JButton("About");
		about.setBounds(80, 240, 120, 38);
		about.setFont(new Font("Verdana", Font.BOLD, 16));
		cp.add(about);

		JButton exit = new JButton("Exit");
		exit.setBounds(220, 240, 120, 38);
		exit.setFont(new Font("Verdana", Font.BOLD, 16));
		cp.add(exit);

		JLabel devBy = new JLabel("[ D e v e l o p e d  B y  :  J a n e  D o e ]");
		devBy.setBounds(55, 290, 350, 20);
		devBy.setFont(new Font("Verdana", Font.BOLD, 12));
		cp.add(devBy);

		browse.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JFileChooser fc = new JFileChooser();
				fc.setApproveButtonText("Select");
				fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				// Passing null keeps the "Select" text set just above as the approve button label.
				int returnVal = fc.showDialog(frame, null);
				if(returnVal == JFileChooser.APPROVE_OPTION) {
					String s = fc.getSelectedFile().getPath();
					// a locked folder is shown without its lock suffix
					if(s.endsWith(".{645FF040-5081-101B-9F08-00AA002F954E}"))
					{
						// Example: a folder chosen as Data plus the suffix shows as Data, so Lock
						// and Unlock can both start from the unsuffixed path.
						s = s.substring(0, s.length() - ".{645FF040-5081-101B-9F08-00AA002F954E}".length());
					}
					txt.setText(s);
				} else txt.setText("");
			}
		});

		lock.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String s = txt.getText();
				// Empty or whitespace-only text never reaches a rename; a warning is shown
				// instead.
				if(!s.trim().equals(""))
				{
					File f = new File(s);
					// renameTo reports failure by returning false, for instance when the folder is
					// gone or the target name exists, and that result alone picks the dialog.
					boolean b = f.renameTo(new File(s + ".{645FF040-5081-101B-9F08-00AA002F954E}"));
					if(b) {JOptionPane.showMessageDialog(null, "Folder locked successfully !", "Done", JOptionPane.INFORMATION_MESSAGE);}
					else {JOptionPane.showMessageDialog(null, "Sorry ! The folder could not locked due to some error !", "Error", JOptionPane.WARNING_MESSAGE);}
				}
				else {JOptionPane.showMessageDialog(null, "Please select a folder to lock first !", "Error", JOptionPane.WARNING_MESSAGE);}
			}
		});

		unlock.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String s = txt.getText();
				if(!s.trim().equals(""))
				{
					// Mirror of Lock: expects the folder to exist under the suffixed name; a
					// folder that was never locked makes the rename fail and shows the error
					// dialog.
					File f = new File(s + ".{645FF040-5081-101B-9F08-00AA002F954E}");
					boolean b = f.renameTo(new File(s));
					if(b) {JOptionPane.showMessageDialog(null, "Folder Unlocked successfully !", "Done", JOptionPane.INFORMATION_MESSAGE);}
					else {JOptionPane.showMessageDialog(null, "Sorry ! The folder could not unlocked due to some error !", "Error", JOptionPane.WARNING_MESSAGE);}
				}
				else {JOptionPane.showMessageDialog(null, "Please select a folder to unlock first !", "Error", JOptionPane.WARNING_MESSAGE);}
			}
		});

		about.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JOptionPane.showMessageDialog(null, "About Folder Locker :\n********************\nI developed this software originally in VB,\n" +
						"but when i started learning Java i first began with implementing" +
						" this simple software in it.\nSo don't expect much from it. Just a simple trick wrapped in a piece of software !\n" +
						"\nDeveloped by: Jane Doe\nDeveloped on: May 13, 2008\nEmail ID: jane.doe@mail.example\nWebsite: www.janedoe.example");
			}
		});

		exit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Disposes the window first, then System.exit ends the JVM even if other threads
				// are still running.
				frame.dispose();
				System.exit(0);
			}
		});

		// Finish setting up the frame, and show it.
		frame.setVisible(true);
	}
}
