/*
 * Bit string held and written in DER form: the static factories turn a DL bit string, parser
 * octets, a tagged object or encoded bytes into this type. The content array starts with an octet
 * giving the count of unused bits. Encoding writes tag 3 and zeroes those unused bits in the last
 * octet.
 */
package com.walletconnect;

import java.io.IOException;

public class DERBitString extends DLBitString
{
    public static DERBitString fromPrimitive(DLBitString bitString)
    {
        return (DERBitString)bitString.toDERObject();
    }

    public static DERBitString fromParser(ASN1Parser parser)
    {
        return new DERBitString(parser.getOctets(), true);
    }

    public static DERBitString getTagged(ASN1TaggedObject taggedObject, boolean declaredExplicit)
    {
        ASN1Primitive asn1Object = taggedObject.getObject();
        // With explicit tagging, or an inner object that is already DER, the object is taken as
        // is; otherwise its octets are reread as bit string content.
        return (declaredExplicit || asn1Object instanceof DERBitString) ? getInstance(asn1Object)
                : fromParser(ASN1Parser.fromObject(asn1Object));
    }

    public static DERBitString getInstance(Object object)
    {
        if (object == null || object instanceof DERBitString)
        {
            return (DERBitString)object;
        }
        if (object instanceof DLBitString)
        {
            return fromPrimitive((DLBitString)object);
        }
        if (object instanceof byte[])
        {
            try
            {
                // Bytes that decode to a non-bit-string type fail the cast, and that failure is
                // reported as an IllegalArgumentException below.
                return fromPrimitive((DLBitString)ASN1Primitive.fromByteArray((byte[])object));
            }
            catch (Exception e)
            {
                throw new IllegalArgumentException("encoding error in getInstance: " + e.toString());
            }
        }
        throw new IllegalArgumentException("illegal object in getInstance: " + object.getClass().getName());
    }

    public DERBitString(byte[] data, int pad)
    {
        super(data, pad);
    }

    public DERBitString(byte[] data)
    {
        this(data, 0);
    }

    public DERBitString(byte[] value, boolean isValidated)
    {
        super(value, isValidated);
    }

    public DERBitString(ASN1InputStream input) throws IOException
    {
        super(input.getContext().getEncoded("DER"), 0);
    }

    @Override
    public boolean isConstructed()
    {
        return false;
    }

    @Override
    public int encodedLength(boolean withTag)
    {
        // The length covers the whole content array, including the leading pad-count octet.
        return ASN1OutputStream.getLengthEncodingSize(withTag, this.value.length);
    }

    @Override
    public void encode(ASN1OutputStream output, boolean withTag) throws IOException
    {
        int padBits = this.value[0] & 0xff;
        int last = this.value.length - 1;
        byte lastOctet = this.value[last];
        // clear the unused pad bits of the last octet
        byte octet = (byte)(0xFF << padBits & lastOctet);

        // For example, with 3 pad bits and a last octet of 0x2F, the mask gives 0x28, so all
        // octets but the last are written and 0x28 takes its place; an octet already clear is
        // written unchanged.
        if (lastOctet == octet)
        {
            output.writeEncoded(withTag, 3, this.value);
        }
        else
        {
            output.writeEncoded(withTag, 3, this.value, 0, last, octet);
        }
    }

    @Override
    public ASN1Primitive toDERObject()
    {
        // The value is already in DER form, so both conversions return this same instance.
        return this;
    }

    @Override
    public ASN1Primitive toDLObject()
    {
        return this;
    }
}
