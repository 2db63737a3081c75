package gZFS;

import org.apache.log4j.Logger;

/**
 * gZFS a tool to manage ZFS pool and VDEV
 */
public class main {

	Logger log = Logger.getLogger (getClass ().getPackage ().getName ()+" "+getClass ().getCanonicalName ());

	public static void main (String[] args) {

		// Builds a gui instance, then calls gui.main with null arguments.
		new gui();


			gui.main(null);

  }


}
