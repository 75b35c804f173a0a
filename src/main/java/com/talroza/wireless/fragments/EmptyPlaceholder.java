/*
 * Package-private class with only an empty constructor and no state.
 */
package com.talroza.wireless.fragments;

class EmptyPlaceholder
{
    EmptyPlaceholder()
    {
    }
}
