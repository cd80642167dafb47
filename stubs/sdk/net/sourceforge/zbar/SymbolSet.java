/*
 * Stand-in for the ZBar barcode reader's results (package net.sourceforge.zbar), written from the
 * app's calls: the codes found in the last scanned image.
 */
package net.sourceforge.zbar;

import java.util.ArrayList;

public class SymbolSet extends ArrayList<Symbol> {
}
