/*
 * Keeps providers in order in a list until the value set is assigned, and values starts null.
 */
package components;

import inject.ValueProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** Values made from providers; the providers wait until the set exists. */
public class LazyProviderSet {
    public Set<Object> values;
    public final List<ValueProvider> providers = new ArrayList<>();
}
