// A stand-in for an outside library's descriptor type, which a string outline only appends.
package descriptor

interface Descriptor
