package components;

import com.adcolony.sdk.e3_2;

/**
 * Creates a component from the container of the others.
 */
public interface ComponentFactory {
    Object create(e3_2 container);
}
