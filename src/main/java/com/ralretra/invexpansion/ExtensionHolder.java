/*
 * Gives access to the ExtensionContainer attached to the implementing object.
 */
package com.ralretra.invexpansion;

public interface ExtensionHolder {
    ExtensionContainer invexp$getExtension();
}
