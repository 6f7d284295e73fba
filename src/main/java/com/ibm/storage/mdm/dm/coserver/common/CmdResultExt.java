package com.ibm.storage.mdm.dm.coserver.common;

import com.ibm.storage.mdm.common.CmdResult;

/**
 * The command result of the fabric service.
 */
public class CmdResultExt extends CmdResult
{
}
