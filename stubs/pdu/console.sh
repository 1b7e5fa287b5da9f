#!/bin/bash
# Stand-in for the Dell PDU's serial console, run on a pseudo-terminal:
#   socat PTY,link=/tmp/pdu-tty,raw,echo=0 EXEC:stubs/pdu/console.sh
# A carriage return ends a line: "" gives Username:, a user name gives Password:, admin gives the rPDU prompt,
# passthru enters pass-through mode, where every byte received (CR, ESC, ...) is answered NAK.

state=user
line=
while IFS= read -r -n1 -d '' c; do
    if [ "$state" = passthru ]; then
        printf 'NAK\r\n'
        continue
    fi
    if [ "$c" != $'\r' ]; then
        [ "$c" != $'\n' ] && line+=$c
        continue
    fi
    case $state in
    user)
        if [ -z "$line" ]; then
            printf '\r\nUsername: '
        else
            printf '\r\nPassword: '
            state=password
        fi
        ;;
    password)
        if [ "$line" = admin ]; then
            printf '\r\nrPDU> '
            state=prompt
        else
            printf '\r\nUsername: '
            state=user
        fi
        ;;
    prompt)
        if [ "$line" = passthru ]; then
            printf '\r\nEntry Pass Through Mode\r\n'
            state=passthru
        else
            printf '\r\nrPDU> '
        fi
        ;;
    esac
    line=
done
