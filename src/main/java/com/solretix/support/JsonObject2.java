/*
 * JSON object whose equality and hash code come only from its string-keyed member map, so two
 * objects with equal members are equal.
 */
package com.solretix.support;

public final class JsonObject2 extends JsonElement2{
    public final MemberMap<String,JsonElement2> members=new MemberMap<>((byte) 0);
    @Override
    public boolean equals(Object other){
        return other==this||(other instanceof JsonObject2&&((JsonObject2)other).members.equals(members));
    }
    @Override
    public int hashCode(){
        return members.hashCode();
    }
}
