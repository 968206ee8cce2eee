/*
 * A marker interface: it declares no members for implementers to provide.
 */
package types

interface ItemType
