// Stand-in for the Snowball access SDK's environment marker interface (com.elterix.common.env.IEnv).
package com.elterix.common.env;

public interface IEnv {
}
