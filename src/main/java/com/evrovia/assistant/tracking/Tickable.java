/*
 * Anything that performs one unit of work each time tick is called.
 */
package com.evrovia.assistant.tracking;

public interface Tickable {
    
    void tick();
}
