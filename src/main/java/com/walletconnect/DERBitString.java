package com.walletconnect;

import java.io.IOException;
import java.util.Arrays;

import org.bouncycastle.asn1.ASN1BitString;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1TaggedObject;

public class DERBitString extends org.bouncycastle.asn1.DERBitString
{
    public static DERBitString fromPrimitive(ASN1BitString bitString)
    {
        return new DERBitString(bitString.getBytes(), bitString.getPadBits());
    }

    public static DERBitString fromParser(ASN1OctetString parser)
    {
        return new DERBitString(parser.getOctets(), true);
    }

    public static DERBitString getTagged(ASN1TaggedObject taggedObject, boolean declaredExplicit)
    {
        ASN1Primitive asn1Object = taggedObject.getBaseObject().toASN1Primitive();
        // An explicit tag or an object already in DER form is read as a whole bit string.
        // Otherwise the implicitly tagged contents are parsed as bit string octets.
        return (declaredExplicit || asn1Object instanceof DERBitString) ? getInstance(asn1Object)
                : fromParser(ASN1OctetString.getInstance(asn1Object));
    }

    public static DERBitString getInstance(Object object)
    {
        if (object == null || object instanceof DERBitString)
        {
            return (DERBitString)object;
        }
        if (object instanceof ASN1BitString)
        {
            return fromPrimitive((ASN1BitString)object);
        }
        if (object instanceof byte[])
        {
            try
            {
                return fromPrimitive((ASN1BitString)ASN1Primitive.fromByteArray((byte[])object));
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
        super(Arrays.copyOfRange(value, 1, value.length), value[0]);
    }

    public DERBitString(ASN1Encodable input) throws IOException
    {
        super(input.toASN1Primitive().getEncoded("DER"), 0);
    }
}
