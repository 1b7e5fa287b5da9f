#!/bin/sh
# Stand-in for the Bil server stop: the copiface stand-in reads the device itself, so there is nothing to do.
exit 0
