/*
 * Declares an empty public class with no members of its own.
 */
package gZFS;

public class zfsVolandFs {

}
