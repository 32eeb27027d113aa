package com.norrenia.modulehub;

/**
 * Payload of a module event.
 */
public class ModuleEventArgs {
}
