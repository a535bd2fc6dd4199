/* Stand-in for the obfuscated Android support library widget class of this name. The app only
 * names it as the type of a LoteriaGame constructor parameter (always passed null), so it is empty. */
package android.support.v7.widget;

public class m {
}
