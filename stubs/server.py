#!/usr/bin/env python3
"""Stand-in for the restaurant's API server, which can't be had here.

Serves on loopback only, under /api/user/, the calls that the app makes, from data.json beside
this file: GET foods, POST tablelist, reservetable, foodorder and addcart. Bookings and the cart
live in memory for as long as the server runs.

    python3 stubs/server.py PORT
"""
import hashlib
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json")) as f:
    DATA = json.load(f)

RESERVATION_FIELDS = ["reserve_date", "reserve_hour", "reserve_minitue", "reserve_noon", "table_type",
                      "select_table", "reserve_people", "person_fullname", "person_contact",
                      "person_email", "person_comment"]
bookings = set()  # (date, table id)
cart = {}  # id -> row


def table_list(form):
    date = form.get("reserve_date", "")
    return [dict(kind, tableList=[dict(table, reserve="1" if (date, table["id"]) in bookings else "0")
                                  for table in kind["tableList"]])
            for kind in DATA["tables"]]


def reserve_table(form):
    missing = [name for name in RESERVATION_FIELDS if not form.get(name)]
    if missing:
        return {"status": False, "message": "Missing field: " + ", ".join(missing)}
    kind = next((k for k in DATA["tables"] if k["id"] == form["table_type"]), None)
    if kind is None or all(t["id"] != form["select_table"] for t in kind["tableList"]):
        return {"status": False, "message": "No such table."}
    booking = (form["reserve_date"], form["select_table"])
    if booking in bookings:
        return {"status": False, "message": "This table is already reserved on that date."}
    bookings.add(booking)
    return {"status": True, "message": "Successfully reserved table !"}


def food_order(body):
    try:
        order = json.loads(body)
    except ValueError:
        return {"status": False, "message": "The order is not JSON."}
    if not isinstance(order, dict) or not order.get("cart"):
        return {"status": False, "message": "The cart is empty."}
    print("order:", json.dumps(order), flush=True)
    return {"status": True, "message": "Successfully order foods !"}


def add_cart(form):
    row = cart.setdefault(form["id"], {"id": form["id"], "name": form["name"], "price": float(form["price"]),
                                       "qty": 0, "rowid": hashlib.md5(form["id"].encode()).hexdigest()})
    row["qty"] += int(form["qty"])
    return [dict(row, subtotal=round(row["price"] * row["qty"], 2)) for row in cart.values()]


class Handler(BaseHTTPRequestHandler):
    def answer(self, status, value):
        body = json.dumps(value).encode()
        self.send_response(status)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        if self.path == "/api/user/foods":
            self.answer(200, DATA["menu"])
        else:
            self.answer(404, {"status": False, "message": "Not found"})

    def do_POST(self):
        body = self.rfile.read(int(self.headers.get("Content-Length", 0))).decode()
        form = {name: values[0] for name, values in parse_qs(body).items()}
        call = self.path.split("?")[0]
        if call == "/api/user/tablelist":
            self.answer(200, table_list(form))
        elif call == "/api/user/reservetable":
            self.answer(200, reserve_table(form))
        elif call == "/api/user/foodorder":
            self.answer(200, food_order(body))
        elif call == "/api/user/addcart" and all(form.get(k) for k in ("id", "name", "price", "qty")):
            self.answer(200, add_cart(form))
        else:
            self.answer(404, {"status": False, "message": "Not found"})


if __name__ == "__main__":
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler)
    print("stand-in server on http://127.0.0.1:%d/api/user/" % server.server_port, flush=True)
    server.serve_forever()
