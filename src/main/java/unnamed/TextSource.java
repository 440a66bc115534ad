/*
 * Anything that can hand over its text through getText.
 */
package unnamed;

public interface TextSource {

	public String getText();
}
