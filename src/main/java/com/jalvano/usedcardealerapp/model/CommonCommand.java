package com.jalvano.usedcardealerapp.model;

/**
 * Named command with its CommandData payload of url and title.
 */
public class CommonCommand {

  public String command_name = "";
  public CommandData data;

}
