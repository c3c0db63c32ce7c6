package com.evrovia.assistant.view.classroom;

/**
 * Implemented by the activity that hosts ClassFragment. It declares no methods.
 */
public interface ClassFragmentHost {
}
