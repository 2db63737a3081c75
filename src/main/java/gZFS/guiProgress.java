/*
 * Shows a small always-on-top progress window at the mouse cursor: construct it, then call open()
 * to show it and close() to dispose of it.
 */
package gZFS;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;

public class guiProgress  {

   /**
    * Static, so each new instance replaces the shell that open() and close() act on for every
    * instance.
    */
   protected static Shell s;
   private ProgressBar progressBar ;
   private Boolean checker ;


  guiProgress( final Display  d , final int sx ,  final int sy ) {

	 		// small shell opened at the mouse cursor position
	 		s = new Shell ( d, SWT.SYSTEM_MODAL | SWT.ON_TOP );
	 		s.setLocation( d.getCursorLocation ().x, d.getCursorLocation ().y );
	 		s.setSize( 50, 10);
	 		s.setLayout( new FillLayout ( SWT.HORIZONTAL ) );

	 		new ProgressBar ( s, 26 );

  }

public static void main (final Display  d , final int sx ,  final int sy) {

	new guiProgress(   d ,  sx ,   sy   ) ;

}

public void open  ( ) {

     s.open();

  }

public void close () {

    s.dispose();

  }

}
