/*
 * A key-value entry whose entries sort by key and whose writes are gated by the owner it belongs
 * to.
 */
package unnamed;

import java.util.Map;

public final class MutableEntry
	implements Comparable, Map.Entry
{
	public final EntryOwner owner;
	public final Comparable key;
	public Object value;

	public MutableEntry(EntryOwner owner, Comparable key, Object value)
	{
		this.owner = owner;
		this.key = key;
		this.value = value;
	}

	public final int compareTo(Object obj)
	{
		// Orders by key alone. The argument must be a MutableEntry and the key must not be null.
		return key.compareTo(((MutableEntry)obj).key);
	}

	public final boolean equals(Object obj)
	{
		if(obj == this)
			return true;
		// Follows the Map.Entry contract, so it can equal any other Map.Entry implementation with
		// equal key and value.
		if(!(obj instanceof Map.Entry))
			return false;
		Map.Entry entry = (Map.Entry)obj;
		Object otherKey = entry.getKey();
		if(key == null ? otherKey != null : !key.equals(otherKey))
			return false;
		Object otherValue = entry.getValue();
		return value == null ? otherValue == null : value.equals(otherValue);
	}

	public final Object getKey()
	{
		return key;
	}

	public final Object getValue()
	{
		return value;
	}

	public final int hashCode()
	{
		int i;
		int j;
		if(key == null)
			i = 0;
		else
			i = key.hashCode();
		if(value != null)
			j = value.hashCode();
		else
			j = 0;
		// Uses the Map.Entry formula, XOR of the key and value hashes with null counted as 0, so
		// the result agrees with equals.
		return j ^ i;
	}

	public final Object setValue(Object newValue)
	{
		// The owner is consulted before anything changes. If that call throws, the old value stays
		// in place.
		owner.checkMutable();
		Object oldValue = value;
		value = newValue;
		return oldValue;
	}

	public final String toString()
	{
		Comparable comparable = key;
		Object obj = value;
		String s = String.valueOf(comparable);
		String s1 = String.valueOf(obj);
		// Null parts print as "null". For example, key 1 and value "a" give "1=a".
		StringBuilder stringbuilder = new StringBuilder(s.length() + 1 + s1.length());
		stringbuilder.append(s).append("=").append(s1);
		return stringbuilder.toString();
	}
}
