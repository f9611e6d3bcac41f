/*
 * Declares an empty class with no fields or methods yet.
 */
package com.gallefen.umengshare;

public class UMengLoginHelper
{
}
