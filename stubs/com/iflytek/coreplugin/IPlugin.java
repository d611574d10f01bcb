// Stand-in for the plug-in host's interfaces: what a plug-in hands the host when it is enabled.
package com.iflytek.coreplugin;

public interface IPlugin
{
}
