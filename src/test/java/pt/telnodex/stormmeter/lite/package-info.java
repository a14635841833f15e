/**
 * The Chronometer ticks only in a window marked visible, which native graphics gives; it also
 * lets a view be drawn into a Bitmap.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
package pt.telnodex.stormmeter.lite;

import org.robolectric.annotation.GraphicsMode;
