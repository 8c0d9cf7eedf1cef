/*
 * Package-private class with no fields, whose constructor only calls the Object constructor.
 */
package com.torravio.widget;

class Placeholder
{
    Placeholder()
    {
        super();
    }
}
