package com.evrovia.assistant.view.classroom;

/**
 * Declares no methods, so implementing it adds no obligations.
 */
public interface ShareCallback2 {
}
