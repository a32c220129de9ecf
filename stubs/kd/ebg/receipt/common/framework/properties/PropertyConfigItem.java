// Stand-in for the host receipt framework: one property item; the code reads none of its members.
package kd.ebg.receipt.common.framework.properties;

public class PropertyConfigItem {
}
