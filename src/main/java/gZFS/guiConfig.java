/*
 * Declares a class whose no-argument constructor does nothing.
 */
package gZFS;

public class guiConfig {

	public guiConfig(){
	}
	
}
