#!/usr/bin/env python3
"""Stand-in for the app's data server, which can't be had here.

It serves, over HTTPS on 127.0.0.1:443, the two files that USMuseumActivity downloads:
  /museum-data/museum.zip        one entry `museum`: a SQLite file built from museum.sql
  /museum-photos/museum_app.zip  one entry `museum_app.xml`: a copy of museum_app.xml
Its certificate for downloads.example and a truststore holding it go into stubs/tls/. The test JVM
reaches the server through stubs/hosts and that truststore (see surefire's argLine in pom.xml).

  python3 stubs/server.py              serves until stopped
  python3 stubs/server.py CMD [ARG..]  serves while CMD runs, then exits with its status
"""
import http.server
import io
import os
import sqlite3
import ssl
import subprocess
import sys
import tempfile
import threading
import urllib.parse
import zipfile

HERE = os.path.dirname(os.path.abspath(__file__))
TLS = os.path.join(HERE, 'tls')


def zipped(name, data):
    buf = io.BytesIO()
    with zipfile.ZipFile(buf, 'w', zipfile.ZIP_DEFLATED) as z:
        z.writestr(name, data)
    return buf.getvalue()


def database():
    with tempfile.TemporaryDirectory() as tmp:
        path = os.path.join(tmp, 'museum')
        db = sqlite3.connect(path)
        with open(os.path.join(HERE, 'museum.sql')) as f:
            db.executescript(f.read())
        db.close()
        with open(path, 'rb') as f:
            return f.read()


def certificate():
    key, cert, store = (os.path.join(TLS, n) for n in ('key.pem', 'cert.pem', 'truststore.p12'))
    if not os.path.exists(store):
        os.makedirs(TLS, exist_ok=True)
        subprocess.run(['openssl', 'req', '-x509', '-newkey', 'rsa:2048', '-nodes', '-days', '3650',
                        '-subj', '/CN=downloads.example', '-addext', 'subjectAltName=DNS:downloads.example',
                        '-keyout', key, '-out', cert], check=True, capture_output=True)
        subprocess.run(['keytool', '-importcert', '-noprompt', '-alias', 'downloads.example', '-file', cert,
                        '-keystore', store, '-storetype', 'PKCS12', '-storepass', 'museum'],
                       check=True, capture_output=True)
    return cert, key


with open(os.path.join(HERE, 'museum_app.xml'), 'rb') as f:
    FILES = {'/museum-data/museum.zip': zipped('museum', database()),
             '/museum-photos/museum_app.zip': zipped('museum_app.xml', f.read())}


class Handler(http.server.BaseHTTPRequestHandler):
    def do_GET(self):
        # The app asks for the second file with a trailing space, which may come encoded.
        body = FILES.get(urllib.parse.unquote(self.path).strip())
        if body is None:
            self.send_error(404)
            return
        self.send_response(200)
        self.send_header('Content-Type', 'application/zip')
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def log_message(self, *args):
        pass


context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
context.load_cert_chain(*certificate())
server = http.server.ThreadingHTTPServer(('127.0.0.1', 443), Handler)
server.socket = context.wrap_socket(server.socket, server_side=True)
if len(sys.argv) > 1:
    threading.Thread(target=server.serve_forever, daemon=True).start()
    status = subprocess.call(sys.argv[1:])
    server.shutdown()
    sys.exit(status)
server.serve_forever()
