// Stand-in for the host's address settings: the address kept under a name is the system property
// "urladdress.<name>", empty when none is set.
package com.iflytek.inputmethod.depend.config.urladdress;

public final class UrlAddresses
{
    private UrlAddresses()
    {
    }

    public static String getUrlNonblocking(String name)
    {
        return System.getProperty("urladdress." + name, "");
    }
}
